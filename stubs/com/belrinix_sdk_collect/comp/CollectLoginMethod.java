package com.belrinix_sdk_collect.comp;

/**
 * Stand-in for the statistics service: called once a login is recorded.
 */
public interface CollectLoginMethod {
	void AfterLoginSuccess();
}
