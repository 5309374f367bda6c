/*
 * Stand-in for the AppBrain SDK: it reaches no ad network.
 */
package com.appbrain;

public enum AdId {
	EXIT, LEVEL_COMPLETE
}
