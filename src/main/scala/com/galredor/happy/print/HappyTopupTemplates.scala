/*
 * Builds four fixed receipt layouts for Happy account top-ups, each as a single TemplateBuilder
 * chain that ends in template and yields a PrintTemplate. Within a chain, line starts a new output
 * line, text adds literal wording, space pads, and param marks a named slot whose value is
 * supplied by key at print time. Because they are vals in an object, the templates are built once
 * on first access and then shared by every caller, so the key names are the only link to the code
 * that fills them.
 */
package com.galredor.happy.print

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.brinevex.system.service.print.javaprint.TemplateBuilder

object HappyTopupTemplates {

	/**
	 * Reprint of the last top-up: it opens with instructions telling the operator to compare this
	 * copy with the previous receipt, then repeats the sale fields, including the edt and phN
	 * slots.
	 */
	val LAST : PrintTemplate = { new TemplateBuilder().line.text("KOPIJA POSLJEDNJE DOPUNE").line.text("Kopija posljednjeg bona").line.text("Uporedite da li su podaci isti,").line.text("sa prijethodnim bonom.").line.text("Ukoliko jesu, tražite novi bon.").line.text("Ukoliko nisu prodajte bon.").line.line.text("PM: ").param("mn").text(",").param("pa").line.text("DATUM/VRIJEME: ").param("dts").line.line.text("BROJ TRANSAKCIJE: ").param("tid").line.text("DOPUNA HAPPY RAČUNA").line.line.text("SERIJSKI BROJ HAPPY DOPUNE: ").param("vc").line.line.text("IZNOS PRODANE HAPPY DOPUNE:").space(1).param("amt").space(1).text("KM").line.text("HAPPY DOPUNA VRIJEDI DO:").space(1).param("edt").line.text("TEL.BROJ KUPCA:").space(1).param("phN").line.text("PDV UKLJUČEN U CIJENU").line.text("HAPPY PODRŠKA: 060 3 999 999").line.template }
	
	/**
	 * Reversal receipt: it prints both tid and stid, with stid on its own line under the
	 * reversed-transaction label, and has no expiry or phone slot.
	 */
	val CHARGE : PrintTemplate = { new TemplateBuilder().line.text("PM: ").param("mn").text(",").param("pa").line.text("DATUM/VRIJEME: ").param("dts").line.text("BROJ TRANSAKCIJE").param("tid").line.text("STORNO HAPPY DOPUNE").line.text("SERIJSKI BROJ HAPPY DOPUNE:").param("vc").line.line.text("IZNOS PRODANE HAPPY DOPUNE: ").param("amt").space(1).text("KM").line.line.text("ID STORNIRANE TRANSAKCIJE").line.param("stid").line.template }
	
	/**
	 * Same fields as RECHARGE up to the first phone line, but without bold amount, expiry, VAT and
	 * support lines.
	 */
	val RECHARGE_SHORT : PrintTemplate = { new TemplateBuilder().line.text("PM: ").param("mn").text(",").param("pa").line.text("DATUM/VRIJEME: ").param("dts").line.line.text("BROJ TRANSAKCIJE ").param("tid").line.text("DOPUNA HAPPY RAČUNA").line.text("SERIJSKI BROJ HAPPY DOPUNE ").param("vc").line.line.text("IZNOS PRODANE HAPPY DOPUNE").space(1).param("amt").space(1).text("KM").line.line.text("TEL.BROJ KUPCA:").space(1).param("phN").line.template }
	
	/**
	 * Only the amount row is bold, with fontBold following each of its three parts; phN fills both
	 * phone rows.
	 */
	val RECHARGE : PrintTemplate = { new TemplateBuilder().line.text("PM: ").param("mn").text(",").param("pa").line.text("DATUM/VRIJEME: ").param("dts").line.line.text("BROJ TRANSAKCIJE ").param("tid").line.text("DOPUNA HAPPY RAČUNA").line.text("SERIJSKI BROJ HAPPY DOPUNE ").param("vc").line.line.text("IZNOS PRODANE HAPPY").fontBold(true).space(1).param("amt").fontBold(true).space(1).text("KM").fontBold(true).line.line.text("HAPPY DOPUNA VRIJEDI DO:").space(1).param("edt").line.line.text("TEL.BROJ KUPCA:").space(1).param("phN").line.text("TEL.BROJ KORISNIKA:").space(1).param("phN").line.line.text("PDV UKLJUČEN U CIJENU").line.text("HAPPY PODRŠKA: 060 3 999 999").line.template }

}
