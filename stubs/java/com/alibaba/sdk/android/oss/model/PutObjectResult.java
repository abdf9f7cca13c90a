// Stand-in for the Aliyun OSS SDK PutObjectResult (not served): the result type of an upload (type only).
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
}
