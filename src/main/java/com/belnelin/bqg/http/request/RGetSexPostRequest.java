/*
 * Request carrying the sex, age and job integers given to its constructor.
 */
package com.belnelin.bqg.http.request;

public class RGetSexPostRequest extends BaseRequest {
    public int sex;
    public int age;
    public int job;

    public RGetSexPostRequest(int sex, int age, int job) {
        this.sex = sex;
        this.age = age;
        this.job = job;
    }
}
