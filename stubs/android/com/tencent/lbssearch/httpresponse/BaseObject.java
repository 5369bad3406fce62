// Stand-in for the Tencent LBS search SDK's BaseObject: the base class of its answers.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
