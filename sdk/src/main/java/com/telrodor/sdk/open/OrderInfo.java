/*
 * Empty order type accepted by the unsupported pay(OrderInfo, RoleInfo) call.
 */
package com.telrodor.sdk.open;

public class OrderInfo {
}
