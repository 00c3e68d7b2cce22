function note(x) { seen.push(x); $('out').text = seen.join(','); }
