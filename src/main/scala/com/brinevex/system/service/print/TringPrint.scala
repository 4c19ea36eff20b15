/*
 * Builds the XML request text and file names for a fiscal printer, drawing sequential ids from one
 * counter in a private singleton. Each builder takes an id when constructed and uses it as the
 * request number, while each file name call takes another id.
 */
package com.brinevex.system.service.print

import com.brinevex.activity.context.Context
import com.brinevex.system.service.print.GenericPrint.FiscalContentBuilder

object TringPrint {

  //------------------------------------------------------------------------------------
  private object TringFileCounter {
    /**
     * This counter is separate from Tremol's, and its first id is 1.
     */
    private var counter = 0

    /**
     * Increments before returning, so the first call yields 1, then 2, with ids shared by every
     * builder.
     */
    def getFileId:Int = {
      counter += 1
      counter
    }
  }

  //------------------------------------------------------------------------------------
  class TringContentBuilder extends FiscalContentBuilder {
    //--------------------------------------------------------------------------------
    val counter = TringFileCounter.getFileId

    //--------------------------------------------------------------------------------
    def getCommandFileContent(context: Context, content: String): String = {
      // The request type is fixed at 6, and the content is inserted as given into a single
      // parameter named Text.
      s"""<?xml version="1.0" encoding="utf-8"?>
   <Zahtjev xmlns:xsd="http://www.w3.org/2001/XMLSchema" xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance">
     <BrojZahtjeva>$counter</BrojZahtjeva>
     <VrstaZahtjeva>6</VrstaZahtjeva>
     <Parametri>
        <Parametar>
           <Naziv>Text</Naziv>
           <Vrijednost>$content</Vrijednost>
        </Parametar>
     </Parametri>
  </Zahtjev>
        """
    }

    //--------------------------------------------------------------------------------
    def getFileName(context: Context): String = {
      // Shadows the field and draws a fresh id, so a builder created with id 1 gets snd.2.xml if
      // no other draw came between.
      val counter = TringFileCounter.getFileId
      // The extension is always xml, whatever the store holds.
      s"snd.$counter.xml"
    }

    override def getEncoding: String = "UTF-8"
  }
}
