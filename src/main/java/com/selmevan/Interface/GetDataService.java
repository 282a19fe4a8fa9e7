package com.selmevan.Interface;

import e.P;

import h.b.c_2;
import h.b.d_2;
import h.b.e_2;
import h.b.j;
import h.b.m;
import h.b.r;
import h.b_2;

import java.util.HashMap;

/**
 * Five methods share one shape: a string-to-string map goes to the named path, and the reply is
 * typed as P.
 */
public interface GetDataService {
   @d_2
   @m("ads")
   b_2<P> getJsonUpdate(@c_2 HashMap<String, String> fields);

   @d_2
   @m("updates")
   b_2<P> getAllUpdate(@c_2 HashMap<String, String> fields);

   @d_2
   @m("install")
   b_2<P> getInstall(@c_2 HashMap<String, String> fields);

   @d_2
   @m("appshare")
   b_2<P> getShareApp(@c_2 HashMap<String, String> fields);

   @d_2
   @m("pages/privacy-policy")
   b_2<P> getPrivacypolicy(@c_2 HashMap<String, String> fields);

   /**
    * All four values are sent under the keys given beside each parameter.
    */
   @d_2
   @m("retrofit-demo.php")
   b_2<P> getEmployeeData(@h.b.b_2("company_no") int companyNo, @h.b.b_2("company_no1") String companyNo1, @h.b.b_2("company_no2") int companyNo2, @h.b.b_2("company_no3") int companyNo3);

   @e_2("retrofit-demo.php")
   b_2<P> getEmployee(@r("company_no") int companyNo);

   @j
   @m("retrofit-demo.php")
   void getMultiPart();
}
