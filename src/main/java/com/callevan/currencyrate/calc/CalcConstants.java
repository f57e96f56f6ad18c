/*
 * Empty package-private class that declares no fields or methods.
 */
package com.callevan.currencyrate.calc;

class CalcConstants {

}
