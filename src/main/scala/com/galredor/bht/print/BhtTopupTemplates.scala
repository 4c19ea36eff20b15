/*
 * Builds the BHT eUltra top-up receipts from small sections chained off builder, with address and
 * dateTime taken from PrintTemplates. RECHARGE prints every sale section plus the tax and service
 * lines, and RECHARGE_SHORT stops after price. LAST adds two title lines at the top and leaves out
 * additionalInfo. CHARGE is the storno receipt: it swaps ultraText for stornoText and adds the
 * cancelled transaction id read from stid. The other parameter keys are tid, vc, amt, edt and phN.
 */
package com.galredor.bht.print

import com.galredor.common.print.PrintTemplates

/**
 * Sections are declared before the receipts because object vals initialize in order, and a section
 * added before its own val runs would still be null. buyerPhoneNumber and clientPhoneNumber both
 * read phN, so on RECHARGE and LAST both labels show the same number.
 */
object BhtTopupTemplates extends PrintTemplates {

  //transaction number
  val transactionNumber = builder.line
    .text("BROJ TRANSAKCIJE")
    .line.param("tid")
    .fontBold(true)
    .fontOffset(4)

  // Dopuna ultra racuna
  val ultraText = builder.line.text("DOPUNA ULTRA RAČUNA")

  // Dopuna ultra racuna serijski broj
  val serialNumber = builder.line
    .text("SERIJSKI BROJ eUltra")
    .line
    .param("vc")
    .fontOffset(4)
    .fontBold(true)

  // Iznos eUltra
  val price = builder.line
    .text("IZNOS PRODANOG eULTRA")
    .fontBold(true)
    .line
    .param("amt")
    .fontBold(true)
    .space(1)
    .text("KM")
    .fontBold(true)

  // eUltra datum vazenja
  val validUntil = builder.line
    .text("eULTRA VRIJEDI DO:")
    .space(1)
    .param("edt")

  // Broj telefona kupca
  val buyerPhoneNumber = builder.line
    .text("TEL.BROJ KUPCA:")
    .line
    .param("phN")

  // Broj telefona (korisnik)
  val clientPhoneNumber = builder.line
    .text("TEL.BROJ KORISNIKA:")
    .line
    .param("phN")

  // PDV
  val additionalInfo = builder.line
    .text("PDV UKLJUČEN U CIJENU")
    .line
    .text("SLUŽBA ZA KORISNIKE: 1000")

  // Storno text
  val stornoText = builder.line.text("STORNO ULTRA RAČUNA")
  // Storno id
  val stornTransaction = builder.line
    .text("ID STORNIRANE TRANSAKCIJE")
    .fontOffset(4)
    .line
    .param("stid")
    .fontOffset(4)
    .fontBold(true)

  // Empty builder
  val rechargeBuilder = builder

  // Copy of the last top-up
  val LAST = builder.line
    .text("BHT")
    .fontOffset(2)
    .fontBold(true)
    .line
    .text("KOPIJA POSLJEDNJE DOPUNE")
    .fontOffset(2)
    .fontBold(true)
    .add(address)
    .add(dateTime)
    .add(transactionNumber)
    .add(ultraText)
    .add(serialNumber)
    .add(price)
    .add(validUntil)
    .add(buyerPhoneNumber)
    .add(clientPhoneNumber)
    .line
    .template

  // Storno receipt build
  val CHARGE = builder
    .add(address)
    .add(dateTime)
    .add(transactionNumber)
    .add(stornoText)
    .add(serialNumber)
    .add(price)
    .add(stornTransaction)
    .line
    .template

  // Recharge short
  val RECHARGE_SHORT = builder
    .add(address)
    .add(dateTime)
    .add(transactionNumber)
    .add(ultraText)
    .add(serialNumber)
    .add(price)
    .line
    .template

  // Recharge receipt build
  val RECHARGE = builder
    .add(address)
    .add(dateTime)
    .add(transactionNumber)
    .add(ultraText)
    .add(serialNumber)
    .add(price)
    .add(validUntil)
    .add(buyerPhoneNumber)
    .add(clientPhoneNumber)
    .add(additionalInfo)
    .line
    .template
}
