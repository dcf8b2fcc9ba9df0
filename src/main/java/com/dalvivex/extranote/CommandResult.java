/*
 * An immutable holder: all four fields are final and set once by the package-private constructor.
 * exitCode is a boxed Integer, so it can be null, and parent points back to the owning runner.
 */
package com.dalvivex.extranote;

/**
 * Result of a ShellCommand: exit code, standard output and standard error (null when the
 * process never started).
 */
public final class CommandResult {
    final CommandRunner parent;
    final Integer exitCode;
    final String stdout;
    final String stderr;

    CommandResult(CommandRunner parent, Integer exitCode, String stdout, String stderr) {
        this.parent = parent;
        this.exitCode = exitCode;
        this.stdout = stdout;
        this.stderr = stderr;
    }
}
