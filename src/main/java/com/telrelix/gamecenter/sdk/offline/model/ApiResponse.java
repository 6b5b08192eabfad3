/*
 * Plain mutable holder whose fields default to status 0 and msg null.
 */
package com.telrelix.gamecenter.sdk.offline.model;

/**
 * Status and message of a server response.
 */
public class ApiResponse {

    public int status = 0;
    public String msg = null;
}
