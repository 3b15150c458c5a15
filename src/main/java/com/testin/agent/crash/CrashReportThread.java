/*
 * Builds a CrashInfo of type 10 on its own thread and, depending on the device report policy,
 * either posts it at once through CrashHandler.submitCrash or only stores it locally, signalling
 * the waiting handler through reportDone.
 */
package com.testin.agent.crash;

import com.testin.agent.data.CrashInfo;
import com.testin.agent.util.CrashStorage;
import com.testin.agent.util.DeviceInfo;

/**
 * Thread that builds the crash info and then sends or stores it.
 */

class CrashReportThread extends Thread
{
	final CrashHandler handler;
	private final int    code;
	private final String title;
	private final String message;
	
	CrashReportThread(CrashHandler inHandler, int nCode, String inTitle, String inMessage)
	{
		handler = inHandler;
		code = nCode;
		title  = inTitle;
		message   = inMessage;
	}

	@Override
	public void run()
	{
		CrashInfo crashInfo = CrashStorage.createCrashInfo(handler.context, code, 10, "", title, message);
		
		// Policy 0 sends now; policy 1 stores for later and sets reportDone itself because
		// submitCrash is not called.
		switch (DeviceInfo.getReportPolicy(handler.context))
		{
			case 0:
				handler.submitCrash(crashInfo);
				break;
			case 1:
				try
				{
					CrashStorage.save(handler.context, crashInfo);
				}
				catch (Exception e)
				{
					CrashHandler.reportException(e);
				}
				finally
				{
					handler.reportDone = true;
				}
				break;
		}
		super.run();
	}
}
