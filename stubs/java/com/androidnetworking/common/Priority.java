// Stand-in for com.androidnetworking.common.Priority (Fast Android Networking, not served). The
// stand-in ANRequest keeps the priority but does not use it: every request is sent at once.
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
