// Stand-in for the IM SDK (vendor IM server, not served): outcome for one member of a member operation (type only).
package com.tencent.imsdk.v2;

/**
 * Empty here, unlike the real class, which reports each member's ID and result.
 */
public class V2TIMGroupMemberOperationResult {
}
