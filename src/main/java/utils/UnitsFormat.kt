package utils

/**
 * Uses 3.28084 feet per meter, rounded to two places: 10 m gives 32.81.
 */
fun meterToFeet(meter: Double): Double = (meter * 3.28084).roundTo(2)
fun feetToMeter(feet: Double): Double = (feet / 3.28084).roundTo(2)
