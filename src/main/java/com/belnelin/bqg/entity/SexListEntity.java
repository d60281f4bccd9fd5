/*
 * Holds two string lists, age and job; neither is initialized here.
 */
package com.belnelin.bqg.entity;

import java.io.Serializable;
import java.util.List;

public class SexListEntity implements Serializable {
    public List<String> age;
    public List<String> job;
}
