/*
 * Replacement for the Fetch2 download library (not served here): a request's priority.
 */
package com.tonyodev.fetch2;

public enum Priority {
    LOW, NORMAL, HIGH
}
