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
     * Collects the stream up to its end, joining lines with "\n". Returns null if the stream ends
     * before a line or the first read fails. The stream is closed only when reading succeeds.
     */
    private static String readStream(InputStream inputStream){
        StringBuffer s;
        String b;
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        s = null;
        try {
            b = dataInputStream.readLine();
            if (b != null) {
                s = new StringBuffer(b);
                do {
                    String c = dataInputStream.readLine();
                    if (c == null)
                        break;
                    s.append("\n").append(c);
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
        final Process process = startProcess(s);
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
                // Both pipes are drained while the process runs, stderr on a thread of its own, so
                // a full pipe never blocks it.
                final String[] err = new String[1];
                Thread errReader = new Thread() { public void run() { err[0] = readStream(process.getErrorStream()); } };
                errReader.start();
                s2 = readStream(process.getInputStream());
                errReader.join();
                s1 = err[0];
                integ = process.waitFor();
            }catch(InterruptedException interruptedexception){
                Log.e("ShellCommand.java", "runWaitFor " + interruptedexception.toString());
                // After an interrupt, the exit code also stays null.
                s1=null;
            }catch(NullPointerException nullpointerexception){
                Log.e("ShellCommand.java", "runWaitFor " + nullpointerexception.toString());
                s1=null;
            }

        }
        return new PrefEntry(parent,integ,s2,s1);
    }
}
