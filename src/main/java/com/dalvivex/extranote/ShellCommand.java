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
        StringBuffer text;
        String line;
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        text = null;
        try {
            line = dataInputStream.readLine();
            if (line != null) {
                text = new StringBuffer(line);
                do {
                    String nextLine = dataInputStream.readLine();
                    if (nextLine == null)
                        break;
                    text.append("\n").append(nextLine);
                } while(true);
            }
            dataInputStream.close();
        }catch (Exception ex) {
            Log.e("ShellCommand.java", ex.getMessage());
        }
        if (text != null)
            return text.toString();

        return null;
    }

    /**
     * Starts the configured shell and sends "exec <command>", so the command replaces the shell
     * process. Returns null if starting or writing fails.
     */
    private Process startProcess(String command) {
        Process process;
        try {
            process = Runtime.getRuntime().exec(shell);
            DataOutputStream dataoutputstream = new DataOutputStream(process.getOutputStream());
            dataoutputstream.writeBytes((new StringBuilder()).append("exec ").append(command).append("\n").toString());
            dataoutputstream.flush();
        } catch (Exception exception) {
            return null;
        }
        return process;
    }

    /**
     * Runs command and returns its exit code, stdout and stderr. All three are null if the process
     * never started.
     */
    public final CommandResult execute(String command){
        final Process process = startProcess(command);
        Integer exitCode;
        String stderr;
        String stdout;
        if (process==null) {
            stderr = null;
            stdout = null;
            exitCode = null;
        }
        else{
            stdout=null;
            exitCode=null;
            try{
                // Both pipes are drained while the process runs, stderr on a thread of its own, so
                // a full pipe never blocks it.
                final String[] err = new String[1];
                Thread errReader = new Thread() { public void run() { err[0] = readStream(process.getErrorStream()); } };
                errReader.start();
                stdout = readStream(process.getInputStream());
                errReader.join();
                stderr = err[0];
                exitCode = process.waitFor();
            }catch(InterruptedException interruptedexception){
                Log.e("ShellCommand.java", "runWaitFor " + interruptedexception.toString());
                // After an interrupt, the exit code also stays null.
                stderr=null;
            }catch(NullPointerException nullpointerexception){
                Log.e("ShellCommand.java", "runWaitFor " + nullpointerexception.toString());
                stderr=null;
            }

        }
        return new CommandResult(parent,exitCode,stdout,stderr);
    }
}
