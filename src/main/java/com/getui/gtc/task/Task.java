package com.getui.gtc.task;

/** A job that the task scheduler runs. */
public interface Task extends Runnable {
}
