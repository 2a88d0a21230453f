package com.evsatro.util

import java.math.BigDecimal
import java.math.RoundingMode

/** This number rounded half-up to n decimals. */
fun Double.scale(n: Int): BigDecimal = BigDecimal.valueOf(this).setScale(n, RoundingMode.HALF_UP)
