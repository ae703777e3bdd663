/*
 * Writes the stack trace of an uncaught exception to a new text file in the app's crash directory,
 * then ends the process with System.exit(0). If the file cannot be opened, the failure is printed
 * to standard error and the process still exits.
 */
package com.cyvabex.ui;

import java.io.File;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.zenrimex.cyvabex.JApplication;
import unnamed.AppInfo;

public class MtcCrashHandler implements Thread.UncaughtExceptionHandler {

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
	    PrintStream ps = null;
	    try {
	        ps = new PrintStream(getCrashFile());
	        ex.printStackTrace(ps);
	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	        if (ps != null) {
	            ps.close();
	        }
	    }

	    exit();
	}

	private static File getCrashFile() {
		String dir = MtcDelegate.getCrashDir(JApplication.instance);
		File path = new File(dir);
		// Creates any missing parent directories so the PrintStream can open the file inside them.
		path.mkdirs();
	    String appVersion = AppInfo.getVersionName(JApplication.instance);
	    Date date = new Date();
	    SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
	    // The name is the app version name, an underscore and a yyyyMMdd_HHmmss timestamp in US
	    // locale, with a .txt suffix.
	    return new File(dir + File.separator + appVersion + "_" + df.format(date) + ".txt");
	}

	private static void exit() {
	    System.exit(0);
	}
}
