package org.saturn.stark.openapi;

/** Stand-in for the ad SDK's loaded native ad: the SDK stand-in loads none, so only a test makes one. */
public class AdData {
}
