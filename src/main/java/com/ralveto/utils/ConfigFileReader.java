/*
 * Reads a configuration string from a text file in the ralveto folder of external storage, and
 * falls back to the caller's default. readConfig picks the file and returns the default when the
 * file is absent. Otherwise it returns the file's lines joined together with no separator.
 */
package com.ralveto.utils;

import android.os.Environment;

import com.ralveto.config.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ConfigFileReader {
    /**
     * This is a shared static path. readConfig reassigns it when the platform is "klyx", and the
     * new path stays in place for every later call.
     */
    public static String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ralveto" + File.separator + "hzagent.txt";


    /**
     * An existing but empty file yields an empty string, not the default.
     */
    public static String readConfig(String configString) {
        if ("klyx".equals(Constants.platform))
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ralveto" + File.separator + "xbhzagent.txt";
        File file = new File(filePath);
        if (!file.exists())
            return configString;
        try {
            FileInputStream instream = new FileInputStream(file);
            InputStreamReader inputreader = new InputStreamReader(instream);
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line = "";
            StringBuffer stringBuffer = new StringBuffer();
            //分行读取
            while ((line = buffreader.readLine()) != null) {
                // readLine strips line endings, so the lines "a" and "b" come back as "ab".
                stringBuffer.append(line);
            }
            String content = stringBuffer.toString();
            buffreader.close();
            inputreader.close();
            // This is assigned only after a complete read, so any exception leaves the caller's
            // default as the result.
            configString = content;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configString;
    }


}
