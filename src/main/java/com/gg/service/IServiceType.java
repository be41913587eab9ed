/*
 * Identifies a kind of service by a description and an int id.
 */
package com.gg.service;

public interface IServiceType {
    String getDesc();

    int getId();
}
