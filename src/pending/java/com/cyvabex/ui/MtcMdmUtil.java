/*
 * Copies a bundled raw audio resource once into an mdm folder under MtcDelegate's data directory,
 * and passes that file's path to Mdm.startPlay. init must run before the other methods, because it
 * sets sWorkDir, which getMusicFilepath builds the path from.
 */
package com.cyvabex.ui;

import android.content.Context;

import com.zenrimex.cyvabex.JApplication;
import com.cyvabex.R;
import com.cyvabex.cloud.mdm.Mdm;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class MtcMdmUtil {
  static String sWorkDir;
  static Context sContext;
  
  public static void copyResToSdcard() {
    try {
    	int resid = R.raw.see_you_again;
    	String strFilePath = MtcMdmUtil.getMusicFilepath();
    	File file = new File(strFilePath);
    	// An existing file is kept and not overwritten, so the copy happens only when the file is
    	// absent.
    	if (file.exists()) {
    		return;
    	}
    	BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
    	BufferedInputStream bis = new BufferedInputStream(JApplication.instance.getResources().openRawResource(resid));
    	
    	byte[] buff = new byte[20 * 1024];
    	int len;
    	
    	// Copies in 20 KB chunks until read returns -1 at the end of the stream.
    	while((len = bis.read(buff)) > 0) {
    		bos.write(buff, 0, len);
    	}
    	
    	bos.flush();
    	bos.close();
    	
    	bis.close();
    	
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
  
  public static void init(Context context) {
  	sWorkDir = getDataDir();
    sContext = context;
    copyResToSdcard();
  }
  
  public static String getDataDir() {
    String mdmDataDir = MtcDelegate.getDataDir() + "/mdm";
    File path = new File(mdmDataDir);
    // The directory is created if it is missing, and the path is returned whether or not mkdirs
    // succeeded.
    path.mkdirs();
    return mdmDataDir;
  }

  public static String getMusicFilepath() {
    return sWorkDir + "/see_you_again.amr";
  }

  public static void startPlayMusic()  {
    Mdm.startPlay(getMusicFilepath(), 0);
  }
}
