package com.vivo.push;

/** The task runner under the name that the handler package uses. */
public final class TaskExecutor extends m {

    public static void execute(Runnable task) {
        b(task);
    }
}
