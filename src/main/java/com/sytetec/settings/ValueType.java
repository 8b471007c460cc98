/*
 * Type tags for Setting values; OptionsSaveTask writes them as 1, 0 and 2.
 */
package com.sytetec.settings;

enum ValueType {
	INTEGER, BOOLEAN, STRING;
}
