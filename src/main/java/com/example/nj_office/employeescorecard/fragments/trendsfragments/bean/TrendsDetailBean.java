/*
 * Declares an empty class with no fields or methods.
 */
package com.example.nj_office.employeescorecard.fragments.trendsfragments.bean;

public class TrendsDetailBean {
   }
