package com.soltanor.Model

/**
 * A colour as red, green and blue components from 0 to 1.
 */
class RgbColor(val r: Float, val g: Float, val b: Float)
