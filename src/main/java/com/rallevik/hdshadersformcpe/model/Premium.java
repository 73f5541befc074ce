/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.rallevik.hdshadersformcpe.model;

public class Premium {
}
