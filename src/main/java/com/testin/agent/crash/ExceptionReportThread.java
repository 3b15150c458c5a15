package com.testin.agent.crash;

import com.testin.agent.data.CrashInfo;
import com.testin.agent.util.CrashStorage;
import com.testin.agent.util.DeviceInfo;

/**
 * Thread that builds the exception info (report type 11) and then sends or stores it, once.
 */
class ExceptionReportThread extends Thread
{
	final CrashHandler handler;
	private final int    code;
	private final String title;
	private final String message;

	ExceptionReportThread(CrashHandler inHandler, int nCode, String inTitle, String inMessage)
	{
		handler = inHandler;
		code = nCode;
		title  = inTitle;
		message   = inMessage;
	}

	@Override
	public void run()
	{
		CrashInfo crashInfo = CrashStorage.createCrashInfo(handler.context, code, 11, "", title, message);
		// submitCrash marks reportDone, which belongs to the crash path: keep its value.
		boolean reportDone = handler.reportDone;
		try
		{
			if (DeviceInfo.getReportPolicy(handler.context) == 0)
			{
				handler.submitCrash(crashInfo);
			}
			else
			{
				CrashStorage.save(handler.context, crashInfo);
			}
		}
		catch (Exception e)
		{
			CrashHandler.reportException(e);
		}
		finally
		{
			handler.reportDone = reportDone;
			handler.exceptionReported = true;
		}
	}
}
