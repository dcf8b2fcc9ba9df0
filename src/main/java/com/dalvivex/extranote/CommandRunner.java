/*
 * Each runner builds one ShellCommand for "sh" when it is created, passing itself as the owner.
 */
package com.dalvivex.extranote;

/**
 * Holds the shell that runs file commands (rm, cp, mv, ...) for the notes folder.
 */
public final class CommandRunner {
    final ShellCommand shell = new ShellCommand(this, "sh");
}
