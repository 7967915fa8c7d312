// Stand-in for the Facebook SDK's GraphResponse (com.facebook): the reply of a graph request; the
// project reads nothing from it.
package com.facebook;

public class GraphResponse {
    GraphResponse() {
    }
}
