package com.dalvivex.extranote;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

/**
 * A Utility class to construct a process using the input shell.
 */
public final class ShellCommand {
    final CommandRunner parent;
    private String shell = "sh";

    public ShellCommand(CommandRunner commandRunner, String s) {
        parent = commandRunner;
        shell = s;
    }

    /**
     * Collects what the stream has ready right now, joining lines with "\n". Returns null if
     * nothing is ready or the first read fails. The stream is closed only when reading succeeds.
     */
    private static String readStream(InputStream inputStream){
        StringBuffer s;
        int b;
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        s = null;
        try {
            b = dataInputStream.available();
            if (b > 0) {
                s = new StringBuffer(dataInputStream.readLine());
                do {
                    int c = dataInputStream.available();
                    if (c <= 0)
                        break;
                    s.append("\n").append(dataInputStream.readLine());
                } while(true);
            }
            dataInputStream.close();
        }catch (Exception ex) {
            Log.e("ShellCommand.java", ex.getMessage());
        }
        if (s != null)
            return s.toString();

        return null;
    }

    /**
     * Starts the configured shell and sends "exec <s>", so the command replaces the shell process.
     * Returns null if starting or writing fails.
     */
    private Process startProcess(String s) {
        Process process;
        try {
            process = Runtime.getRuntime().exec(shell);
            DataOutputStream dataoutputstream = new DataOutputStream(process.getOutputStream());
            dataoutputstream.writeBytes((new StringBuilder()).append("exec ").append(s).append("\n").toString());
            dataoutputstream.flush();
        } catch (Exception exception) {
            return null;
        }
        return process;
    }

    /**
     * Runs s and returns its exit code, stdout and stderr. All three are null if the process never
     * started.
     */
    public final PrefEntry execute(String s){
        Process process = startProcess(s);
        Integer integ;
        String s1;
        String s2;
        if (process==null) {
            s1 = null;
            s2 = null;
            integ = null;
        }
        else{
            s2=null;
            integ=null;
            try{
                integ = process.waitFor();
                // Output is read only after the process has exited.
                s2 = readStream(process.getInputStream());
                s1 = readStream(process.getErrorStream());
            }catch(InterruptedException interruptedexception){
                Log.e("ShellCommand.java", "runWaitFor " + interruptedexception.toString());
                // After an interrupt, the exit code and stdout also stay null.
                s1=null;
            }catch(NullPointerException nullpointerexception){
                Log.e("ShellCommand.java", "runWaitFor " + nullpointerexception.toString());
                s1=null;
            }

        }
        return new PrefEntry(parent,integ,s2,s1);
    }
}
