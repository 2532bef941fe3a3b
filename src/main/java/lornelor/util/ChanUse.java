package lornelor.util;

/**
 * How a process uses a channel.
 */
public enum ChanUse {
	Input, Output, Undefined
}
