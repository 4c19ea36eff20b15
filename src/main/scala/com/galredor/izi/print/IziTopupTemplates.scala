/*
 * Defines four receipt layouts for izimobil prepaid top-ups and their reversal, built the same way
 * as the Happy template objects: a TemplateBuilder chain of lines, literal text, padding and keyed
 * param slots, closed by template. Amount and title rows use fontOffset(2), while transaction ids
 * use fontOffset(4) together with fontBold, which sets them apart from the header. The keys a
 * caller must supply differ per template; for example, only CHARGE reads stid and prints no phN.
 */
package com.galredor.izi.print

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.brinevex.system.service.print.javaprint.TemplateBuilder

object IziTopupTemplates {
	/**
	 * Reprint copy preceded by comparison instructions; unlike RECHARGE, the dn slot here carries
	 * a DN: label.
	 */
	val LAST : PrintTemplate = { new TemplateBuilder().line.text("Kopija posljednjeg bona").line.line.text("Uporedite da li su podaci isti,").line.text("sa prijethodnim bonom.").line.text("Ukoliko jesu, tražite novi bon.").line.text("Ukoliko nisu prodajte bon.").line.line.text("TM:").space(1).param("mn").text(",").param("pa").line.text("DN:").space(1).param("dn").line.text("Datum/Vrijeme:").space(1).param("dts").line.line.text("Iznos").fontOffset(2).fontBold(true).space(1).param("amt").fontOffset(2).fontBold(true).space(1).text("KM").fontOffset(2).fontBold(true).line.line.text("ID transakcije").fontOffset(4).fontBold(true).line.param("tid").fontOffset(4).fontBold(true).line.line.text("Broj telefona:").space(1).param("phN").line.line.text("Korisnički servis: 0800 56767 i 067 1101100").line.template }

	/**
	 * Reversal: prints stid before tid, each on its own line under its label. The amount row uses
	 * fontOffset(2) without bold.
	 */
	val CHARGE : PrintTemplate = { new TemplateBuilder().line.text("TM:").space(1).param("mn").text(",").param("pa").line.text("Datum/Vrijeme:").space(1).param("dts").line.line.text("izimobil storniranje dopune").fontOffset(2).fontBold(true).line.line.text("Iznos").fontOffset(2).space(1).param("amt").fontOffset(2).space(1).text("KM").fontOffset(2).line.line.text("ID stornirane transakcije").fontOffset(4).fontBold(true).line.param("stid").fontOffset(4).fontBold(true).line.line.text("ID transakcije").fontOffset(4).fontBold(true).line.param("tid").fontOffset(4).fontBold(true).line.template }

	/**
	 * Drops the dn line and the customer service line that RECHARGE prints.
	 */
	val RECHARGE_SHORT : PrintTemplate = { new TemplateBuilder().line.text("TM:").space(1).param("mn").text(",").param("pa").line.text("Datum/Vrijeme:").space(1).param("dts").line.line.text("izimobil prepaid dopuna").fontOffset(2).fontBold(true).line.line.text("Iznos").fontOffset(2).fontBold(true).space(1).param("amt").fontOffset(2).fontBold(true).space(1).text("KM").fontOffset(2).fontBold(true).line.line.text("ID transakcije").fontOffset(4).fontBold(true).line.param("tid").fontOffset(4).fontBold(true).line.line.text("Broj telefona:").space(1).param("phN").line.template }

	/**
	 * dn occupies a line by itself with no label in front of it.
	 */
	val RECHARGE : PrintTemplate = { new TemplateBuilder().line.text("TM:").space(1).param("mn").text(",").param("pa").line.param("dn").line.text("Datum/Vrijeme:").space(1).param("dts").line.line.text("izimobil prepaid dopuna").fontOffset(2).fontBold(true).line.line.text("Iznos").fontOffset(2).fontBold(true).space(1).param("amt").fontOffset(2).fontBold(true).space(1).text("KM").fontOffset(2).fontBold(true).line.line.text("ID transakcije").fontOffset(4).fontBold(true).line.param("tid").fontOffset(4).fontBold(true).line.line.text("Broj telefona:").space(1).param("phN").line.line.text("Korisnički servis: 0800 56767 i 067 1101100").line.template }

}
