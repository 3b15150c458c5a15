/*
 * Catches uncaught exceptions, turns each into a crash report that is posted to the crash server
 * or saved locally, then passes the crash to the handler that was the default when the instance
 * was built. reportCrashSync starts a CrashReportThread and busy-waits on the volatile reportDone
 * flag, which submitCrash or that thread sets when it finishes. submitCrash sends the new packet
 * together with any pending stored packet, and saves the crash locally when the network is down,
 * the reply is empty or nonzero, or the send throws.
 */
package com.testin.agent.crash;

import android.content.Context;
import android.text.TextUtils;

import com.testin.agent.base.AgentLog;
import com.testin.agent.data.CrashInfo;
import com.testin.agent.data.ReportStore;
import com.testin.agent.report.ReportPacket;
import com.testin.agent.util.CrashStorage;
import com.testin.agent.util.DeviceInfo;
import com.testin.agent.util.NetUtils;
import com.testin.agent.util.ThrowableUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Crash Handler
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler
{
	Context context;
	/**
	 * Set once a report attempt has finished; nothing here resets it, so later uncaught exceptions
	 * take the early kill path.
	 */
	volatile boolean reportDone = false;
	boolean exceptionReported = false;
	
	/**
	 * 系统默认的UncaughtException处理类
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	private static CrashHandler instance;

	private CrashHandler(Context inContext)
	{
		context = inContext;
		saveDefaultHandler();
	}

	public static CrashHandler getInstance(Context inContext)
	{
		// Later calls ignore their Context argument and return the first instance.
		if(instance == null)
			instance = new CrashHandler(inContext);
		return instance;
	}

	private void saveDefaultHandler()
	{
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	
	/**
	 * Upload crash report to server.
	 */
	void submitCrash(CrashInfo inCrashInfo)
	{
		ReportPacket rp = new ReportPacket();
		ReportStore rs = new ReportStore(context);
		// A pending packet from the store, or null; when present it is sent in the same request
		// and marked sent or failed by the server's answer.
		ReportPacket rsp = rs.getPendingPacket();

		if(!NetUtils.isNetworkAvailable(context))
		{
			CrashStorage.save(context, inCrashInfo);
			AgentLog.info("TesetinCrashHandler", "Current network is disconnected or disabled");
			reportDone = true;
			return;
		}
		
		// Type 10 becomes a submit action and 11 an exception action; any other type leaves rp
		// without action or data.
		switch(inCrashInfo.getReportType())
		{
			case 10:
				rp.setAction("submit");
				rp.setData(CrashStorage.toSubmitJson(inCrashInfo));
				break;
			case 11:
				rp.setAction("exception");
				rp.setData(CrashStorage.toExceptionJson(inCrashInfo));
				break;
		}
		
		JSONArray packetData = new JSONArray();
		packetData.put(rp.toJson());
		if(null != rsp)
		{
			packetData.put(rsp.toJson());
		}

		try
		{
			ThrowableUtils.setTimestamp(null);
			
			int timeout = DeviceInfo.getTimeout(context);
			String httpResponse = HttpHelper.post(NetUtils.getUrl("/cpi/crash"), packetData.toString(), "submore", timeout);
			
			if(TextUtils.isEmpty(httpResponse))
			{
				CrashStorage.save(context, inCrashInfo);
				return;
			}
			
			JSONObject jResObj = new JSONObject(httpResponse);
			// Field en equal to 0 means accepted; any other value keeps the crash in local
			// storage.
			int res = jResObj.getInt("en");
			switch(res)
			{
				case 0:
					if(null != rsp)
					{
						rs.markSent(-1);
					}
					break;
				default:
					CrashStorage.save(context, inCrashInfo);
					if(null != rsp)
					{
						rs.markFailed(-1);
					}
					break;
			}
		}
		catch (Exception e)
		{
			CrashStorage.save(context, inCrashInfo);
			reportException(e);
		}
		finally
		{
			// Runs on every path past the network check, including the early return on an empty
			// response, so a caller waiting in reportCrashSync is released.
			reportDone = true;
		}
	}
	
	
	/**
	 * Report exception to server with synchronization
	 */
	public static void reportException(Exception inException)
	{
		try
		{
			JSONObject etObj = new JSONObject();
			etObj.put("et", ThrowableUtils.getStackTrace(inException));
			String reportData = etObj.toString();
			// Sent with a fixed 30000 ms timeout; failures are only logged, so callers in catch
			// blocks are not sent a second exception.
			HttpHelper.post(NetUtils.getUrl("/cpi/crash"), reportData, "sdkcatch", 30000);
		}
		catch (Exception e)
		{
			AgentLog.warn("TesetinCrashHandler", "Exception: " + e.toString());
		}
	}	
	
	

	/**
	 * Report a crash with synchronization,
	 * This method blocks until the report is done.
	 * @param inCrashType
	 *            Crash type
	 * @param title
	 *            Crash title
	 * @param message
	 *            Crash message
	 */
	public void reportCrashSync(int inCrashType, String title, String message)
	{
		if(null == context)
		{
			reportException(new Exception("mContext is null"));
			return;
		}
		
		ThrowableUtils.setTimestamp(null);
		
		CrashReportThread crashReportThread = new CrashReportThread(this, inCrashType, title, message);
		crashReportThread.start();

		// Polls reportDone every millisecond; the flag is volatile, so the write from the report
		// thread is seen here.
		while(true)
		{
			if(reportDone)
				break;

			try
			{
				Thread.sleep(1);
			}
			catch(Exception e)
			{
				reportException(e);
			}
		}
	}

	/*
	 * Report an exception with Asynchronization,
	 * @param crashType
	 *            Crash type
	 * @param title
	 *            Exception title
	 * @param message
	 *            Exception message
	 */
	public void reportCrashAsync(int crashType, String title, String message)
	{
		if(null == context)
			return;
		else if(exceptionReported)
		{
			AgentLog.warn("TesetinCrashHandler", "Exception info is reported");
			return;
		}
		ThrowableUtils.setTimestamp(null);	
		
		ExceptionReportThread exceptionReportTask = new ExceptionReportThread(this, crashType, title, message);
		exceptionReportTask.start();
	}
	
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		// A finished report means this is a repeat crash: the process is killed at once without
		// calling the default handler.
		if(reportDone)
		{
			AgentLog.warn("TesetinCrashHandler", "Crash info is reported");
			android.os.Process.killProcess(android.os.Process.myPid());
			return;
		}
		else
		{
			// Blocks until the report thread is done, so the crash is sent or stored before the
			// default handler runs.
			reportCrashSync(0, ThrowableUtils.getStackTrace(ex), "");
		}

		//Call the system default exception handler to deal with.
		defaultHandler.uncaughtException(thread, ex);
	}
	

	
}
