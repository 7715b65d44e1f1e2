// Stand-in for Vungle's com.vungle.publisher.Orientation.
package com.vungle.publisher;

public enum Orientation {
    autoRotate
}
