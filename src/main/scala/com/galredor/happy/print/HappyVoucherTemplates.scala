/*
 * Defines the printed layouts for Happy prepaid vouchers, where the full receipt carries the code
 * the customer is told to use. Each template is one TemplateBuilder chain finished by template;
 * param slots such as vc, vsn, edt and rp are filled by key when printing, so renaming a key here
 * means renaming it wherever the values are supplied. The voucher code and serial number are each
 * followed by fontBold and fontOffset, which set them apart from the surrounding text.
 */
package com.galredor.happy.print

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.brinevex.system.service.print.javaprint.TemplateBuilder

object HappyVoucherTemplates {
	
	/**
	 * The vc slot is indented by four spaces and styled; the run of X characters in the dialing
	 * instruction is literal text, not a slot, standing where the printed code goes. rp sits
	 * between the usage-period label and the from-charging-day wording.
	 */
	val RECHARGE : PrintTemplate = { new TemplateBuilder().line.text("PM: ").param("mn").text(",").param("pa").line.text("DATUM/VRIJEME: ").param("dts").line.line.text("DOPUNA HAPPY RAČUNA").line.line.text("HAPPY BON").fontBold(true).space(1).param("amt").fontBold(true).space(1).text("KM").fontBold(true).line.line.text("ZA OBNOVU VAŠEG").space(1).text("HAPPY").fontBold(true).space(1).text("RAČUNA").line.text("KORISTITE OVAJ KOD:").line.line.space(4).param("vc").fontBold(true).fontOffset(4).line.line.text("HAPPY").fontBold(true).space(1).text("RAČUN MOŽETE DOPUNITI NA DVA NAČINA:").line.text("-UTIPKAJTE *123* XXXXXXXXXXXXXX#YES").line.text("-POZOVITE HAPPY PODRŠKU 060 3 999 999").line.line.text("BON VRIJEDI DO:").space(1).param("edt").line.text("VRIJEME UPOTREBE").space(1).param("rp").space(1).text("OD DANA PUNJENJA").line.text("SERIJSKI BROJ BONA:").space(1).param("vsn").fontOffset(4).fontBold(true).line.text("PDV JE UKLJUČEN U CIJENU").line.text("HAPPY PODRŠKA: 060 3 999 999").line.template }
	
	/**
	 * Keeps only the header, bold amount and serial vsn; this layout prints no vc code, expiry or
	 * support line.
	 */
	val RECHARGE_SHORT : PrintTemplate = { new TemplateBuilder().line.text("PM: ").param("mn").text(",").param("pa").line.text("DATUM/VRIJEME: ").param("dts").line.line.text("DOPUNA HAPPY RAČUNA").line.text("HAPPY BON").fontBold(true).space(1).param("amt").fontBold(true).space(1).text("KM").fontBold(true).line.line.text("SERIJSKI BROJ BONA:").space(1).param("vsn").fontOffset(4).fontBold(true).line.template }
	
	/**
	 * Same body as RECHARGE, preceded by the compare-with-previous-receipt instructions used for
	 * reprints.
	 */
	val LAST : PrintTemplate = { new TemplateBuilder().line.text("Kopija posljednjeg bona").line.line.text("Uporedite da li su podaci isti,").line.text("sa prijethodnim bonom.").line.text("Ukoliko jesu, tražite novi bon.").line.text("Ukoliko nisu prodajte bon.").line.text("PM: ").param("mn").text(",").param("pa").line.text("DATUM/VRIJEME: ").param("dts").line.line.text("DOPUNA HAPPY RAČUNA").line.line.text("HAPPY BON").fontBold(true).space(1).param("amt").fontBold(true).space(1).text("KM").fontBold(true).line.line.text("ZA OBNOVU VAŠEG").space(1).text("HAPPY").fontBold(true).space(1).text("RAČUNA").line.text("KORISTITE OVAJ KOD:").line.line.space(4).param("vc").fontBold(true).fontOffset(4).line.line.text("HAPPY").fontBold(true).space(1).text("RAČUN MOŽETE DOPUNITI NA DVA NAČINA:").line.text("-UTIPKAJTE *123* XXXXXXXXXXXXXX#YES").line.text("-POZOVITE HAPPY PODRŠKU 060 3 999 999").line.line.text("BON VRIJEDI DO:").space(1).param("edt").line.text("VRIJEME UPOTREBE").space(1).param("rp").space(1).text("OD DANA PUNJENJA").line.text("SERIJSKI BROJ BONA:").space(1).param("vsn").fontOffset(4).fontBold(true).line.text("PDV JE UKLJUČEN U CIJENU").line.text("HAPPY PODRŠKA: " + "  " + "060 3 999 999").line.template }
	
	
}
