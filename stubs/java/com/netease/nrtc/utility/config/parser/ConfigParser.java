// Stand-in for the NRTC SDK's ConfigParser (not served): ConfigOrigin only holds a parser for its source and calls none of its members.
package com.netease.nrtc.utility.config.parser;

/**
 * Reads one configuration source into key-value pairs. The classes built here only keep a
 * reference to it.
 */
public interface ConfigParser {
}
