/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package cn.galdevia.poster.bean;

public class VipChangeEvent {
}
