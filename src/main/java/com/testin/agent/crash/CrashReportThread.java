package com.testin.agent.crash;

import com.testin.agent.data.CrashInfo;

/**
 * Thread that builds the crash info and then sends or stores it.
 */

class CrashReportThread extends Thread
{
	final CrashHandler handler;
	private final int    code; // NOSONAR
	private final String title; // NOSONAR
	private final String message; // NOSONAR
	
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
		// Always built with report type 10, so submitCrash sends it with action "submit".
		CrashInfo crashInfo = com.testin.agent.util.CrashStorage.createCrashInfo(handler.context, code, 10, "", title, message);
		
		// Policy 0 submits immediately and policy 1 only stores; storing sets reportDone in
		// finally so the waiting caller is released.
		switch (com.testin.agent.util.DeviceInfo.getReportPolicy(handler.context))
		{
			case 0:
				handler.submitCrash(crashInfo);
				break;
			case 1:
				try
				{
					com.testin.agent.util.CrashStorage.save(handler.context, crashInfo);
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
