/*
 * Empty result type for the operation-log upload callback.
 */
package com.example.sdk.bean;

public class LogBean {
}
