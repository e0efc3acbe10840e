package com.ralrozo.an.signin;

/**
 * Declares no methods; notifyListener only checks whether one was given to setup.
 */
public interface GameHelperListener
{
}
