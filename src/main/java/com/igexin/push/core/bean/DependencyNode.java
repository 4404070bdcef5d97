package com.igexin.push.core.bean;

import java.util.List;

/** A rule of the environment check, with the rules it depends on and how many depend on it. */
public class DependencyNode {
    public String id;
    public List<String> dependencies;
    public int refCount;
}
