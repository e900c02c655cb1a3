/*
 * Stand-in for the platform's OperateOption, which no registry serves: the options handed to an
 * operation on bills.
 */
package kd.bos.dataentity;

public class OperateOption {
}
