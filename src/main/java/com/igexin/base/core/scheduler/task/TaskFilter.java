package com.igexin.base.core.scheduler.task;

/** A filter that a job may carry with its filter mode. */
public interface TaskFilter {
}
