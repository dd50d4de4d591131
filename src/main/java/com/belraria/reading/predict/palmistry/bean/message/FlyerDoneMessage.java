/*
 * Declares an empty class with no fields or methods, usable only as a type.
 */
package com.belraria.reading.predict.palmistry.bean.message;

public class FlyerDoneMessage {
}
