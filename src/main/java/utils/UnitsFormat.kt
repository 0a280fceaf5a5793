package utils

import data.models.camera.UnitEnum

/**
 * Uses 3.28084 feet per meter, rounded to two places: 10 m gives 32.81.
 */
fun meterToFeet(meter: Double): Double = (meter * 3.28084).roundTo(2)
fun feetToMeter(feet: Double): Double = (feet / 3.28084).roundTo(2)

/**
 * A length kept in metres, as shown in [unit]: feet for the Imperial unit, else unchanged.
 */
fun meterIn(unit: String, meter: Double): Double = if (unit == UnitEnum.Imperial.value) meterToFeet(meter) else meter
