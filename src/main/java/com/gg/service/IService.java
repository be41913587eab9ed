/*
 * Each service reports the IServiceType that ServiceContext uses as its map key.
 */
package com.gg.service;

public interface IService {
    IServiceType getType();
}
