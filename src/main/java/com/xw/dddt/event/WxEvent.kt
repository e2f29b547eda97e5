/*
 * Empty class with no fields, so only its type carries meaning.
 */
package com.xw.dddt.event

class WxEvent
